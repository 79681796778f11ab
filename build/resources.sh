#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class path, res for aapt), builds R and
# the resources apk with Debian's aapt, and tells Robolectric where the app's manifest and
# resources are.
set -e
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/generated-sources/aapt $T/test-classes/com/android/tools
RES=""
for a in $(find $T/aars -name '*.aar' | sort); do
  d=$T/aar/$(echo "$a" | md5sum | cut -c1-8)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*' || true; done
  [ -d "$d/res" ] && RES="$RES -S $d/res"
done
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/aapt -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
