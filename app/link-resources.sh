#!/usr/bin/env bash
# Links the app's resources with those of every unpacked AAR against Debian's framework-res:
# writes R.java for the app and for each library package, and the resource apk Robolectric loads.
# usage: link-resources.sh <src/main> <unpacked aar folder> <R output folder> <resources.ap_>
set -euo pipefail
main=$1 aars=$2 out=$3 apk=$4
framework=/usr/share/android-framework-res/framework-res.apk
args=() packages=()
for aar in "$aars"/*/; do
    [ -f "$aar/AndroidManifest.xml" ] || continue
    [ -d "$aar/res" ] && args+=(-S "$aar/res")
    package=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$package" ] && [ -d "$aar/res" ] && packages+=("$package")
done
mkdir -p "$out" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
    $( [ -d "$main/assets" ] && echo -A "$main/assets" ) --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$framework" -J "$out" -F "$apk"
