/*
 * native-lib: the server settings that retrofit/Urls.java asks for.
 * BASE_URL() answers the encrypted base URL of the settings server (system property newvstatus.baseUrl),
 * Pinnig() the host pattern whose certificate ApiClient pins (system property newvstatus.pinHost).
 */
#include <jni.h>

static jstring systemProperty(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, name);
    jstring empty = (*env)->NewStringUTF(env, "");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, key, empty);
}

JNIEXPORT jstring JNICALL
Java_com_ixtevia_newvstatus_retrofit_Urls_BASE_1URL(JNIEnv *env, jclass clazz) {
    return systemProperty(env, "newvstatus.baseUrl");
}

JNIEXPORT jstring JNICALL
Java_com_ixtevia_newvstatus_retrofit_Urls_Pinnig(JNIEnv *env, jclass clazz) {
    return systemProperty(env, "newvstatus.pinHost");
}
