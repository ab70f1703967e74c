#!/bin/bash
# Unzips each AAR's classes into target/classes and makes R for the app and its AARs.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r
S=(-S src/main/res); P=()
for a in $T/aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && P+=("$p")
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" cn.zenrorio.dudumusic > $T/test-classes/com/android/tools/test_config.properties
