/*
 * Stand-in for the app's own backend server, which can't be had: a small HTTP server on loopback
 * (port from the system property newvstatus.serverPort, 0 = any free port) that speaks the app's
 * protocol. Bodies are encrypted and decrypted as the app's aes.Crypto does; JSON is shaped as the
 * app parses it. Its state lives in memory, seeded from server-data.json beside this file, and every
 * answer is computed from that state and the request.
 */
package stubserver;

import android.content.Context;

import com.ixtevia.newvstatus.aes.Crypto;
import com.ixtevia.newvstatus.utils.AESHelper;
import com.ixtevia.newvstatus.utils.Init;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private final Context context;
    private final HttpServer http;
    private final JSONObject state;

    public StubServer(Context context) throws Exception {
        this.context = context;
        try (InputStream in = StubServer.class.getResourceAsStream("server-data.json")) {
            state = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        int port = Integer.parseInt(System.getProperty("newvstatus.serverPort", "0"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The in-memory state the answers are computed from. */
    public JSONObject state() {
        return state;
    }

    /** This server's base URL in the encrypted form the app's Urls decrypts. */
    public String encryptedBaseUrl(String host) throws Exception {
        return AESHelper.encrypt(new Init(context).k(), "http://" + host + "/");
    }

    /** A request the server refuses: answered with this HTTP code and {status:false, message} in plain JSON. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        String contentType = "text/plain; charset=utf-8";
        byte[] bytes = null;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/rss/")) {
                bytes = rss(path.substring(5)).getBytes(StandardCharsets.UTF_8);
                contentType = "application/rss+xml; charset=utf-8";
                body = null;
            } else if (path.startsWith("/sites/")) {
                bytes = sitePage(path.split("/"), host).getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
                body = null;
            } else if (path.startsWith("/media/") || path.startsWith("/uploads/")) {
                bytes = media(path.substring(1));
                contentType = contentType(path);
                body = null;
            } else {
                body = answer(path, query, exchange, host);
            }
        } catch (Refusal e) {
            code = e.code;
            body = "{\"status\":false,\"message\":" + JSONObject.quote(e.getMessage()) + "}";
        } catch (Exception e) {
            code = 500;
            body = "{\"status\":false,\"message\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        if (bytes == null) {
            bytes = body.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The encrypted answer of one API call. */
    private String answer(String path, Map<String, String> query, HttpExchange exchange, String host) throws Exception {
        if (path.equals("/v1/dashboard/generalSetting")) {
            return generalSetting(query.get("packageName"), host);
        }
        if (path.equals("/v1/upload/dilhindustani/media")) {
            // multipart, answered in plain JSON
            return uploadProfileImage(multipart(exchange)).toString();
        }
        if (path.equals("/v2/upload/media")) {
            return uploadPost(multipart(exchange)).toString();
        }
        if (path.startsWith("/v1/tag/Upload/") || path.equals("/v1/generalInfo/videokapitaraexplorer")) {
            return Crypto.INSTANCE.Encrypt(tagCategories(host, "tagCategories").toString(), context);
        }
        if (path.equals("/v1/artical/ArticleExplore")) {
            return Crypto.INSTANCE.Encrypt(tagCategories(host, "articleTagCategories").toString(), context);
        }
        if (path.equals("/v1/stickers/getstickerlist")) {
            return Crypto.INSTANCE.Encrypt(stickers(host).toString(), context);
        }
        if (path.startsWith("/v1/news/list/")) {
            return Crypto.INSTANCE.Encrypt(news(host).toString(), context);
        }
        JSONObject request = path.equals("/v1/tag/search")
                ? new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                : "POST".equals(exchange.getRequestMethod()) && !path.equals("/v1/dpStatus/search") ? request(exchange) : new JSONObject();
        JSONObject answer;
        switch (path) {
            case "/v4/generalInfo/home":
                answer = home(request, host);
                break;
            case "/v4/generalInfo/find":
                answer = find(request, host);
                break;
            case "/v2/generalInfo/findById":
                answer = findById(request, host);
                break;
            case "/v1/dpStatus/account/profile":
                answer = profile(request, host);
                break;
            case "/v1/artical/byCategory":
            case "/v1/artical/byTag":
                answer = articles(request, host);
                break;
            case "/v1/artical/byId":
                answer = article(request.optInt("articalId"), host);
                break;
            case "/v1/appSelling/banners":
                answer = ok("Success").put("banners", page(list("banners"), request, host, "bannerURL"));
                break;
            case "/v4/generalInfo/video":
            case "/v4/generalInfo/pitaraTagVideo":
                answer = videos(request, host);
                break;
            case "/v1/dpStatus/account/edit":
                answer = editProfile(request);
                break;
            case "/v1/follow/Add":
                answer = addFollow(request);
                break;
            case "/v1/follow/notification":
                answer = followNotification(request);
                break;
            case "/v1/follow/followerslist":
                answer = followList(request, host, "followed", "follower", "dPFollowers");
                break;
            case "/v1/follow/followinglist":
                answer = followList(request, host, "follower", "followed", "dPFollowings");
                break;
            case "/v2/generalInfo/find/myUpload":
                answer = find(request, host);
                break;
            case "/v1/generalInfo/myUpload/delete":
                answer = deletePost(request);
                break;
            case "/v1/tag/search":
                answer = searchTags(request.optString("SearchValue"));
                break;
            case "/v1/dpStatus/search":
                answer = searchUsers(String.valueOf(query.get("SearchValue")), host);
                break;
            case "/v1/dpStatus/account/create":
                answer = signUp(request, host);
                break;
            case "/v1/generalInfo/likeByUser":
                answer = like(request);
                break;
            case "/v1/generalInfo/comment":
                answer = comments(request, host);
                break;
            case "/v1/generalInfo/commentByUser":
                answer = addComment(request);
                break;
            case "/v1/report/spam":
                answer = report(request);
                break;
            case "/v1/dpStatus/contactUs/create":
                answer = record("contactUs", request, "name", "email", "message");
                break;
            case "/v1/generalInfo/dataloadingerroradd":
                answer = record("loadErrors", request, "generalInfoId");
                break;
            default:
                throw new Refusal(404, "Not found");
        }
        return Crypto.INSTANCE.Encrypt(answer.toString(), context);
    }

    /** The request's body: JSON encrypted as aes.Crypto does. */
    private JSONObject request(HttpExchange exchange) throws Exception {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new JSONObject(Crypto.INSTANCE.Decrypt(text, context));
        } catch (Exception e) {
            throw new Refusal(400, "Bad request");
        }
    }

    private static JSONObject ok(String message) throws Exception {
        return new JSONObject().put("status", true).put("message", message);
    }

    // ---- posts ----

    private JSONObject home(JSONObject request, String host) throws Exception {
        List<JSONObject> posts = new ArrayList<>();
        int languageId = request.optInt("languageId", 1);
        for (JSONObject post : list("posts")) {
            if (post.getInt("languageId") == languageId && post.getBoolean("status")) {
                posts.add(post);
            }
        }
        sort(posts, request.optInt("sortingType", 3));
        return ok("Success")
                .put("generalInformations", page(posts, request, request.optInt("regId"), host))
                .put("trendingCategories", trendingTags());
    }

    /** Posts by uploader (uploadedBy), tag (tagId) and kind (actionType 1 to 4); 0 leaves that out. */
    private JSONObject find(JSONObject request, String host) throws Exception {
        int uploadedBy = request.optInt("uploadedBy");
        int tagId = request.optInt("tagId");
        int actionType = request.optInt("actionType");
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject post : list("posts")) {
            if ((uploadedBy == 0 || post.getInt("uploadedBy") == uploadedBy)
                    && (uploadedBy != 0 || post.getInt("languageId") == request.optInt("languageId", 1))
                    && (tagId == 0 || contains(post.getJSONArray("tags"), tagId))
                    && (actionType < 1 || actionType > 4 || post.getInt("actionType") == actionType)) {
                posts.add(post);
            }
        }
        sort(posts, request.optInt("sortingType", 3));
        return ok("Success").put("generalInformations", page(posts, request, request.optInt("regId"), host));
    }

    /** The post id, as the lists show it; an unknown id is not found. */
    private JSONObject findById(JSONObject request, String host) throws Exception {
        JSONObject post = find("posts", "id", request.optInt("id"));
        if (post == null) {
            return new JSONObject().put("status", false).put("message", "Post not found");
        }
        return ok("Success").put("generalInformations", new JSONArray().put(postJson(post, request.optInt("regId"), host)));
    }

    /** 1 new (newest first), 2 popular (most liked first), 3 all (the server's own order). */
    private static void sort(List<JSONObject> posts, int sortingType) {
        if (sortingType == 1) {
            posts.sort(Comparator.comparing((JSONObject p) -> p.optString("date")).reversed());
        } else if (sortingType == 2) {
            posts.sort(Comparator.comparingInt((JSONObject p) -> p.optJSONArray("likedBy").length()).reversed());
        }
    }

    /** The page pageStart (from 1) of pageSize items (copies), the media path under [mediaKey] as this server's URL. */
    private static JSONArray page(List<JSONObject> items, JSONObject request, String host, String mediaKey) throws Exception {
        int size = request.optInt("pageSize", 40);
        int from = Math.max(0, request.optInt("pageStart", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            JSONObject item = new JSONObject(items.get(i).toString());
            if (mediaKey != null) {
                item.put(mediaKey, url(host, item.getString(mediaKey)));
            }
            page.put(item);
        }
        return page;
    }

    /** The page pageStart (from 1) of pageSize posts, as the app parses them, for the user regId. */
    private JSONArray page(List<JSONObject> posts, JSONObject request, int regId, String host) throws Exception {
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject post : posts) {
            shown.add(postJson(post, regId, host));
        }
        return page(shown, request, host, null);
    }

    private JSONObject postJson(JSONObject post, int regId, String host) throws Exception {
        JSONObject user = find("users", "userId", post.getInt("uploadedBy"));
        boolean media = post.getInt("actionType") != 1;
        StringBuilder tags = new StringBuilder();
        JSONArray tagIds = post.getJSONArray("tags");
        for (int i = 0; i < tagIds.length(); i++) {
            JSONObject tag = find("tags", "tagId", tagIds.getInt(i));
            tags.append(tag.getInt("tagId")).append(',').append(tag.getString("tagName")).append(';');
        }
        return new JSONObject()
                .put("id", post.getInt("id")).put("groupId", post.getInt("groupId"))
                .put("actionType", post.getInt("actionType")).put("languageId", post.getInt("languageId"))
                .put("uploadedBy", user.getInt("userId")).put("userName", user.getString("userName"))
                .put("userStatus", user.optString("userStatus")).put("userImage", url(host, user.optString("userImage")))
                .put("data", media ? url(host, post.getString("data")) : post.getString("data"))
                .put("dataWatermark", media ? url(host, post.getString("data")) : post.getString("data"))
                .put("thumb", url(host, post.optString("thumb")))
                .put("height", post.getInt("height")).put("width", post.getInt("width"))
                .put("blurImage", post.optString("blurImage"))
                .put("like", post.getJSONArray("likedBy").length())
                .put("comment", post.getJSONArray("comments").length())
                .put("share", post.getInt("share")).put("status", post.getBoolean("status"))
                .put("isComment", post.getBoolean("isComment"))
                .put("isLike", contains(post.getJSONArray("likedBy"), regId))
                .put("caption", post.optString("caption"))
                .put("isFollow", follow(regId, user.getInt("userId")) != null)
                .put("tags", tags.toString())
                .put("date", post.optString("date"));
    }

    private JSONObject like(JSONObject request) throws Exception {
        JSONObject post = post(request.optInt("generalInfoId"));
        int regId = user(request.optInt("regId")).getInt("userId");
        JSONArray likedBy = post.getJSONArray("likedBy");
        boolean liked = !contains(likedBy, regId);
        if (liked) {
            likedBy.put(regId);
        } else {
            likedBy.remove(indexOf(likedBy, regId));
        }
        return new JSONObject().put("status", liked).put("message", liked ? "Liked" : "Unliked")
                .put("like", likedBy.length());
    }

    private JSONObject comments(JSONObject request, String host) throws Exception {
        JSONArray stored = post(request.optInt("generalInfoId")).getJSONArray("comments");
        List<JSONObject> newestFirst = new ArrayList<>();
        for (int i = stored.length() - 1; i >= 0; i--) {
            JSONObject comment = stored.getJSONObject(i);
            JSONObject user = find("users", "userId", comment.getInt("regId"));
            newestFirst.add(new JSONObject().put("regId", comment.getInt("regId"))
                    .put("userName", user.getString("userName")).put("userImage", url(host, user.optString("userImage")))
                    .put("commentDate", comment.getString("commentDate"))
                    .put("commentByUser", comment.getString("comment")));
        }
        return ok("Success").put("comments", page(newestFirst, request, host, null)).put("totalComment", stored.length());
    }

    private JSONObject addComment(JSONObject request) throws Exception {
        JSONObject post = post(request.optInt("generalInfoId"));
        int regId = user(request.optInt("regId")).getInt("userId");
        String comment = request.optString("comment").trim();
        if (comment.isEmpty()) {
            return new JSONObject().put("status", false).put("message", "Comment is empty");
        }
        JSONArray comments = post.getJSONArray("comments");
        comments.put(new JSONObject().put("regId", regId).put("comment", comment).put("commentDate", now()));
        return ok("Comment added").put("totalComment", comments.length());
    }

    private JSONObject report(JSONObject request) throws Exception {
        post(request.optInt("itemId"));
        if (request.optInt("subjectId") <= 0 || request.optString("comment").trim().isEmpty()) {
            return new JSONObject().put("status", false).put("message", "Subject and comment are required");
        }
        state.getJSONArray("reports").put(new JSONObject().put("itemId", request.getInt("itemId"))
                .put("regId", request.optInt("regId")).put("subjectId", request.getInt("subjectId"))
                .put("comment", request.getString("comment")).put("date", now()));
        return ok("Report submitted");
    }

    /** Stores the request in the list [name]; each of [required] must be given. */
    private JSONObject record(String name, JSONObject request, String... required) throws Exception {
        for (String key : required) {
            if (request.isNull(key) || request.optString(key).trim().isEmpty()) {
                return new JSONObject().put("status", false).put("message", key + " is required");
            }
        }
        state.getJSONArray(name).put(new JSONObject(request.toString()).put("date", now()));
        return ok("Saved");
    }

    /** The user regId deletes a post of their own. */
    private JSONObject deletePost(JSONObject request) throws Exception {
        JSONObject post = post(request.optInt("generalInfoId"));
        if (post.getInt("uploadedBy") != user(request.optInt("regId")).getInt("userId")) {
            return new JSONObject().put("status", false).put("message", "Not your post");
        }
        remove("posts", post);
        return ok("Deleted");
    }

    // ---- articles, news, app banners, videos by tag ----

    /** A category's (categoryId) or a tag's (tagId) articles, a page at a time. */
    private JSONObject articles(JSONObject request, String host) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject article : list("articles")) {
            if (request.optInt("categoryId") != 0 ? article.getInt("categoryId") == request.optInt("categoryId")
                    : contains(article.getJSONArray("tags"), request.optInt("tagId"))) {
                found.add(articleJson(article, host, false));
            }
        }
        return ok("Success").put("articals", page(found, request, host, null));
    }

    /** One article, its body's image markers ([[[media/...]]]) as this server's URLs; its tags and the others of its category. */
    private JSONObject article(int id, String host) throws Exception {
        JSONObject article = find("articles", "articalId", id);
        if (article == null) {
            throw new Refusal(400, "No article " + id);
        }
        JSONArray tags = new JSONArray();
        for (int i = 0; i < article.getJSONArray("tags").length(); i++) {
            JSONObject tag = find("tags", "tagId", article.getJSONArray("tags").getInt(i));
            tags.put(new JSONObject().put("tagId", tag.getInt("tagId")).put("tagName", tag.getString("tagName")));
        }
        JSONArray related = new JSONArray();
        for (JSONObject other : list("articles")) {
            if (other != article && other.getInt("categoryId") == article.getInt("categoryId")) {
                related.put(articleJson(other, host, false).put("data", other.getString("data")));
            }
        }
        return ok("Success").put("artical", articleJson(article, host, true)
                        .put("data", article.getString("data").replace("[[[media/", "[[[" + url(host, "media/")))
                        .put("dataShareUrl", article.optString("dataShareUrl")))
                .put("articalTags", tags).put("relatedArticals", related);
    }

    /** An article's card: its cover is a picture, or a video with its thumbnail (a URL on the article, none on lists). */
    private JSONObject articleJson(JSONObject article, String host, boolean full) throws Exception {
        return new JSONObject().put("articalId", article.getInt("articalId")).put("title", article.getString("title"))
                .put("isCoverImage", article.getBoolean("isCoverImage")).put("coverData", url(host, article.getString("coverData")))
                .put("coverThumb", full ? url(host, article.optString("coverThumb")) : "");
    }

    /** The news categories, each with the RSS feed of its items on this server. */
    private JSONObject news(String host) throws Exception {
        JSONArray news = new JSONArray();
        for (JSONObject category : list("news")) {
            news.put(new JSONObject().put("Type", category.getInt("Type")).put("Category", category.getString("Category"))
                    .put("NewsApiUrl", url(host, "rss/" + category.getString("feed"))));
        }
        return ok("Success").put("news", news);
    }

    /** The RSS feed of the news items of [feed]; a feed without items is not here. */
    private String rss(String feed) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>")
                .append(feed).append("</title>");
        boolean known = false;
        for (JSONObject item : list("newsItems")) {
            if (item.getString("feed").equals(feed)) {
                known = true;
                xml.append("<item><title>").append(escape(item.getString("title"))).append("</title><link>")
                        .append(escape(item.getString("link"))).append("</link><pubDate>").append(item.getString("pubDate"))
                        .append("</pubDate><enclosure url=\"").append(escape(item.getString("image"))).append("\" type=\"image/jpeg\"/></item>");
            }
        }
        if (!known) {
            throw new Refusal(404, "No feed " + feed);
        }
        return xml.append("</channel></rss>").toString();
    }

    /**
     * /sites/<site>/<id>: a video site's page of the post, shaped as that site's downloader parses it
     * (og meta, video or source tag, __NEXT_DATA__ JSON); a post with no video has none of them.
     */
    private String sitePage(String[] path, String host) throws Exception {
        JSONObject post = path.length == 4 ? find("sitePosts", "id", Integer.parseInt(path[3])) : null;
        if (post == null) {
            throw new Refusal(404, "No such page");
        }
        String video = post.has("video") ? url(host, post.getString("video")) : null;
        String head = "";
        String body = "";
        JSONObject pageProps = new JSONObject();
        switch (path[2]) {
            case "roposo":
                head = video == null ? "" : "<meta property=\"og:video\" content=\"" + escape(video) + "\">";
                break;
            case "sharechat":
            case "tumblr":
                head = video == null ? "" : "<meta property=\"og:video:secure_url\" content=\"" + escape(video) + "\">";
                break;
            case "raask":
                body = video == null ? "" : "<video controls><source src=\"" + escape(video) + "\" type=\"video/mp4\"></video>";
                break;
            case "triller":
                body = video == null ? "" : "<video src=\"" + escape(video) + "\"></video>";
                break;
            case "josh":
                pageProps.put("detail", new JSONObject().put("data", video == null ? new JSONObject() : new JSONObject().put("mp4_url", video)));
                break;
            case "mitron":
                pageProps.put("video", video == null ? new JSONObject() : new JSONObject().put("videoUrl", video));
                break;
            case "tiktok":
                pageProps.put("videoData", new JSONObject().put("itemInfos", new JSONObject().put("video",
                        new JSONObject().put("urls", video == null ? new JSONArray() : new JSONArray().put(video)))));
                break;
            default:
                throw new Refusal(404, "No site " + path[2]);
        }
        if (pageProps.length() > 0) {
            body = "<script id=\"__NEXT_DATA__\" type=\"application/json\">" + new JSONObject().put("props", new JSONObject().put("pageProps", pageProps)) + "</script>";
        }
        return "<!DOCTYPE html><html><head><title>" + escape(post.getString("title")) + "</title>" + head + "</head><body><h1>"
                + escape(post.getString("title")) + "</h1>" + body + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The videos of a tag (all with tagId 0) in the language, a page at a time, as the video lists read them. */
    private JSONObject videos(JSONObject request, String host) throws Exception {
        int regId = request.optInt("regId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject post : list("posts")) {
            if (post.getInt("actionType") == 3 && post.getBoolean("status") && post.getInt("languageId") == request.optInt("languageId", 1)
                    && (request.optInt("tagId") == 0 || contains(post.getJSONArray("tags"), request.optInt("tagId")))) {
                JSONObject user = find("users", "userId", post.getInt("uploadedBy"));
                found.add(new JSONObject().put("id", post.getInt("id")).put("videoUrl", url(host, post.getString("data")))
                        .put("videoUrlWaterMark", url(host, post.getString("data"))).put("thumbUrl", url(host, post.optString("thumb")))
                        .put("likes", post.getJSONArray("likedBy").length()).put("comments", post.getJSONArray("comments").length())
                        .put("isComment", post.getBoolean("isComment")).put("isLike", contains(post.getJSONArray("likedBy"), regId))
                        .put("caption", post.optString("caption")).put("uploadedBy", user.getInt("userId"))
                        .put("userName", user.getString("userName")).put("userImage", url(host, user.optString("userImage")))
                        .put("height", post.getInt("height")).put("width", post.getInt("width")).put("blurImage", post.optString("blurImage")));
            }
        }
        return ok("Success").put("videos", page(found, request, host, null));
    }

    /** The sticker categories with their packs, each sticker image as this server's URL. */
    private JSONObject stickers(String host) throws Exception {
        JSONArray categories = new JSONArray(state.getJSONArray("stickerCategories").toString());
        for (int c = 0; c < categories.length(); c++) {
            JSONArray packs = categories.getJSONObject(c).getJSONArray("stickerPack");
            for (int p = 0; p < packs.length(); p++) {
                JSONArray stickers = packs.getJSONObject(p).getJSONArray("stickers");
                for (int i = 0; i < stickers.length(); i++) {
                    JSONObject sticker = stickers.getJSONObject(i);
                    sticker.put("imageFileName", url(host, sticker.getString("imageFileName")));
                }
            }
        }
        return ok("Success").put("data", categories);
    }

    // ---- tags ----

    /** The tag categories of the list [name] (Explore, upload, videos; articles) with their tags, and the trending tags. */
    private JSONObject tagCategories(String host, String name) throws Exception {
        JSONArray categories = new JSONArray();
        for (JSONObject category : list(name)) {
            JSONArray tags = new JSONArray();
            JSONArray ids = category.getJSONArray("tags");
            for (int i = 0; i < ids.length(); i++) {
                tags.put(new JSONObject().put("tagId", ids.getInt(i)).put("tagName", find("tags", "tagId", ids.getInt(i)).getString("tagName")));
            }
            categories.put(new JSONObject().put("categoryId", category.optInt("categoryId")).put("categoryName", category.getString("categoryName"))
                    .put("categoryImage", url(host, category.optString("categoryImage")))
                    .put("backgroundColor", category.optString("backgroundColor")).put("tags", tags));
        }
        return ok("Success").put("trendingTags", trendingTags()).put("uploadTagCategories", categories);
    }

    private JSONArray trendingTags() throws Exception {
        JSONArray trending = new JSONArray();
        for (JSONObject tag : list("tags")) {
            if (tag.optBoolean("trending")) {
                trending.put(new JSONObject().put("tagId", tag.getInt("tagId")).put("tagName", tag.getString("tagName")));
            }
        }
        return trending;
    }

    private JSONObject searchTags(String value) throws Exception {
        JSONArray found = new JSONArray();
        for (JSONObject tag : list("tags")) {
            if (!value.trim().isEmpty() && tag.getString("tagName").toLowerCase().contains(value.trim().toLowerCase())) {
                found.put(new JSONObject().put("categoryId", 0).put("tagId", tag.getInt("tagId")).put("tagName", tag.getString("tagName")));
            }
        }
        return ok(found.length() == 0 ? "No tag found" : "Success").put("tagSearches", found);
    }

    // ---- users ----

    private JSONObject searchUsers(String value, String host) throws Exception {
        JSONArray found = new JSONArray();
        for (JSONObject user : list("users")) {
            if (!value.trim().isEmpty() && user.getString("userName").toLowerCase().contains(value.trim().toLowerCase())) {
                found.put(new JSONObject().put("userId", user.getInt("userId")).put("userName", user.getString("userName"))
                        .put("userImage", url(host, user.optString("userImage"))));
            }
        }
        return found.length() == 0 ? new JSONObject().put("status", false).put("message", "No user found")
                : ok("Success").put("accountSearches", found);
    }

    /** The user's own profile texts and links. */
    private JSONObject editProfile(JSONObject request) throws Exception {
        JSONObject user = user(request.optInt("userId"));
        if (request.optString("userName").trim().isEmpty()) {
            return new JSONObject().put("status", false).put("message", "userName is required");
        }
        for (String key : new String[]{"userName", "userStatus", "coverText", "youtubeProfile", "instaProfile", "facebookProfile"}) {
            user.put(key, request.optString(key));
        }
        return ok("Profile updated").put("messageHindi", "");
    }

    /** A new profile (type 1) or cover (type 2) picture of userId, kept and served under uploads/. */
    private JSONObject uploadProfileImage(List<Part> parts) throws Exception {
        Part file = part(parts, "file", 0);
        if (file == null || file.data.length == 0) {
            return new JSONObject().put("status", false).put("message", "No image");
        }
        JSONObject user = user(Integer.parseInt(part(parts, "userId", 0).text()));
        String path = keep(file);
        user.put("2".equals(part(parts, "type", 0).text()) ? "coverImage" : "userImage", path);
        return new JSONObject().put("status", true).put("message", "Uploaded");
    }

    /** A new post of regId: its text or media (file; a video's thumbnail is the second file), caption, tags "id,id". */
    private JSONObject uploadPost(List<Part> parts) throws Exception {
        JSONObject user = find("users", "userId", Integer.parseInt("0" + part(parts, "regId", 0).text().trim()));
        int actionType = Integer.parseInt(part(parts, "actionType", 0).text());
        Part file = part(parts, "file", 0);
        String tags = part(parts, "tags", 0).text().trim();
        if (user == null || tags.isEmpty() || (actionType == 1 ? part(parts, "text", 0).text().trim().isEmpty() : file == null)) {
            return new JSONObject().put("status", false).put("message", "The post needs a user, its " + (actionType == 1 ? "text" : "file") + " and a tag");
        }
        String data = actionType == 1 ? part(parts, "text", 0).text() : keep(file);
        Part cover = part(parts, "file", 1);
        JSONArray tagIds = new JSONArray();
        for (String tag : tags.split(",")) {
            tagIds.put(Integer.parseInt(tag.trim()));
        }
        state.getJSONArray("posts").put(new JSONObject().put("id", nextId("posts", "id")).put("groupId", 1).put("actionType", actionType)
                .put("languageId", Integer.parseInt(part(parts, "language", 0).text())).put("uploadedBy", user.getInt("userId"))
                .put("data", data).put("thumb", cover != null ? keep(cover) : actionType == 1 ? "" : data)
                .put("height", 0).put("width", 0).put("blurImage", "").put("share", 0)
                // shown to all once approved
                .put("status", Boolean.parseBoolean(part(parts, "isApproved", 0).text())).put("isComment", true)
                .put("caption", part(parts, "caption", 0).text()).put("privacyType", Integer.parseInt(part(parts, "privacyType", 0).text()))
                .put("tags", tagIds).put("date", now()).put("likedBy", new JSONArray()).put("comments", new JSONArray()));
        return new JSONObject().put("status", true).put("message", "Uploaded");
    }

    /** Follows, or takes the follow back; a new follow notifies. */
    private JSONObject addFollow(JSONObject request) throws Exception {
        int follower = user(request.optInt("userId")).getInt("userId");
        int followed = user(request.optInt("followerId")).getInt("userId");
        JSONObject follow = follow(follower, followed);
        if (follow == null) {
            state.getJSONArray("follows").put(new JSONObject().put("follower", follower).put("followed", followed).put("notify", true));
        } else {
            remove("follows", follow);
        }
        return ok(follow == null ? "Followed" : "Unfollowed").put("topicToSubscribe", "user_" + followed)
                .put("isFollow", follow == null).put("isNotificationOn", follow == null);
    }

    /** Turns the notifications of a follow on or off. */
    private JSONObject followNotification(JSONObject request) throws Exception {
        int followed = user(request.optInt("followerId")).getInt("userId");
        JSONObject follow = follow(request.optInt("userId"), followed);
        if (follow == null) {
            return new JSONObject().put("status", false).put("message", "Follow first");
        }
        follow.put("notify", !follow.optBoolean("notify"));
        return ok("Saved").put("topicToSubscribe", "user_" + followed).put("isNotificationOn", follow.getBoolean("notify"));
    }

    /** The users on the [other] side of regId's follows on the [own] side, a page at a time, under [name]. */
    private JSONObject followList(JSONObject request, String host, String own, String other, String name) throws Exception {
        String prefix = name.equals("dPFollowers") ? "follower" : "following";
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject follow : list("follows")) {
            if (follow.getInt(own) == request.optInt("regId")) {
                JSONObject user = user(follow.getInt(other));
                users.add(new JSONObject().put(prefix + "Id", user.getInt("userId")).put(prefix + "Name", user.getString("userName"))
                        .put(prefix + "Image", url(host, user.optString("userImage"))));
            }
        }
        return ok(users.isEmpty() ? "No one yet" : "Success").put(name, page(users, request, host, null));
    }

    /** Sign up, or sign in the existing account of that email. */
    private JSONObject signUp(JSONObject request, String host) throws Exception {
        String email = request.optString("userEmail").trim();
        if (email.isEmpty() || request.isNull("userEmail")) {
            throw new Refusal(400, "userEmail is required");
        }
        JSONObject user = null;
        for (JSONObject u : list("users")) {
            if (u.optString("userEmail").equalsIgnoreCase(email)) {
                user = u;
            }
        }
        if (user == null) {
            user = new JSONObject().put("userId", nextId("users", "userId")).put("userEmail", email)
                    .put("userName", request.isNull("userName") ? email : request.optString("userName"))
                    .put("userImage", request.isNull("userImage") ? "" : request.optString("userImage"))
                    .put("userStatus", "").put("fcmToken", request.opt("fcmToken"));
            state.getJSONArray("users").put(user);
        }
        return ok("Success").put("userDetail", new JSONObject().put("userId", user.getInt("userId"))
                .put("userName", user.getString("userName")).put("userEmail", email)
                .put("userImage", url(host, user.optString("userImage"))));
    }

    /** The profile of followerId (the app's name for the user shown) as userId (the user asking) sees it. */
    private JSONObject profile(JSONObject request, String host) throws Exception {
        JSONObject user = user(request.optInt("followerId"));
        int id = user.getInt("userId");
        int posts = 0;
        int likes = 0;
        for (JSONObject post : list("posts")) {
            if (post.getInt("uploadedBy") == id) {
                posts++;
                likes += post.getJSONArray("likedBy").length();
            }
        }
        int followers = 0;
        int followings = 0;
        for (JSONObject follow : list("follows")) {
            followers += follow.getInt("followed") == id ? 1 : 0;
            followings += follow.getInt("follower") == id ? 1 : 0;
        }
        JSONObject follow = follow(request.optInt("userId"), id);
        return ok("Success").put("messageHindi", "").put("profileDetail", new JSONObject()
                .put("userId", id).put("userName", user.getString("userName")).put("userEmail", user.optString("userEmail"))
                .put("userImage", url(host, user.optString("userImage"))).put("userStatus", user.optString("userStatus"))
                .put("coverImage", url(host, user.optString("coverImage"))).put("coverText", user.optString("coverText"))
                .put("instaProfile", user.optString("instaProfile")).put("facebookProfile", user.optString("facebookProfile"))
                .put("youtubeProfile", user.optString("youtubeProfile")).put("topicToSubscribe", "user_" + id)
                .put("accountType", user.optInt("accountType")).put("post", posts).put("likes", likes)
                .put("followers", followers).put("followings", followings)
                .put("isFollow", follow != null).put("isNotificationOn", follow != null && follow.optBoolean("notify")));
    }

    private JSONObject follow(int follower, int followed) throws Exception {
        for (JSONObject follow : list("follows")) {
            if (follow.getInt("follower") == follower && follow.getInt("followed") == followed) {
                return follow;
            }
        }
        return null;
    }

    // ---- state ----

    private List<JSONObject> list(String name) throws Exception {
        JSONArray array = state.getJSONArray(name);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String name, String key, int id) throws Exception {
        for (JSONObject item : list(name)) {
            if (item.getInt(key) == id) {
                return item;
            }
        }
        return null;
    }

    /** One more than the highest [key] of the list [name]. */
    private int nextId(String name, String key) throws Exception {
        int id = 0;
        for (JSONObject item : list(name)) {
            id = Math.max(id, item.getInt(key));
        }
        return id + 1;
    }

    /** Takes [item] itself out of the list [name]. */
    private void remove(String name, JSONObject item) throws Exception {
        JSONArray array = state.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i) == item) {
                array.remove(i);
                return;
            }
        }
    }

    private JSONObject post(int id) throws Exception {
        JSONObject post = find("posts", "id", id);
        if (post == null) {
            throw new Refusal(400, "No post " + id);
        }
        return post;
    }

    private JSONObject user(int id) throws Exception {
        JSONObject user = find("users", "userId", id);
        if (user == null) {
            throw new Refusal(401, "No user " + id);
        }
        return user;
    }

    private static boolean contains(JSONArray ids, int id) throws Exception {
        return indexOf(ids, id) >= 0;
    }

    private static int indexOf(JSONArray ids, int id) throws Exception {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == id) {
                return i;
            }
        }
        return -1;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date());
    }

    /** A stored media path as a URL of this server; a full URL or an empty one stays as it is. */
    private static String url(String host, String path) {
        return path.isEmpty() || path.contains("://") ? path : "http://" + host + "/" + path;
    }

    // ---- media ----

    private final Map<String, byte[]> uploads = new HashMap<>();

    /** Keeps an uploaded file under its own name, as a server does: uploads/<n>_<fileName>. */
    private String keep(Part file) {
        String path = "uploads/" + (uploads.size() + 1) + "_" + file.fileName;
        uploads.put(path, file.data);
        return path;
    }

    private byte[] media(String path) throws IOException {
        if (uploads.containsKey(path)) {
            return uploads.get(path);
        }
        try (InputStream in = StubServer.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new Refusal(404, "Not found");
            }
            return in.readAllBytes();
        }
    }

    private static String contentType(String path) {
        String name = path.toLowerCase(java.util.Locale.US);
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private String generalSetting(String packageName, String host) throws Exception {
        JSONObject settings = state.getJSONObject("generalSettings").optJSONObject(String.valueOf(packageName));
        if (settings == null) {
            throw new IllegalArgumentException("Unknown package " + packageName);
        }
        JSONObject answer = new JSONObject(settings.toString());
        // every later call of the app goes to this server
        answer.put("baseAPI", encryptedBaseUrl(host));
        return Crypto.INSTANCE.Encrypt(answer.toString(), context);
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String fileName;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body, in order (a name may come twice). */
    private static List<Part> multipart(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        // ISO-8859-1 keeps each byte as one char
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        for (String section : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = section.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = section.substring(0, end);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                Part part = new Part();
                part.name = name.group(1);
                part.fileName = fileName.find() ? fileName.group(1) : null;
                String data = section.substring(end + 4);
                part.data = data.substring(0, Math.max(0, data.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(part);
            }
        }
        return parts;
    }

    /** The [index]th part named [name], or null. */
    private static Part part(List<Part> parts, String name, int index) {
        for (Part part : parts) {
            if (part.name.equals(name) && index-- == 0) {
                return part;
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
