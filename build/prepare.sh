#!/bin/bash
# Unpacks the support library AARs onto the class path and compiles src/main/res with aapt.
set -e
base="$1"; out="$2"
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r" "$out/classes/com/android/tools"
for aar in "$out"/aars/*.aar; do
  [ -e "$aar" ] || continue
  dest="$out/classes"
  case "$(basename "$aar")" in androidx.test*|*monitor*) dest="$out/test-classes";; esac
  unzip -p "$aar" classes.jar > "$out/aar-classes.jar" 2>/dev/null || continue
  unzip -qo "$out/aar-classes.jar" -d "$dest" -x 'META-INF/*' || [ $? = 11 ]
done
rm -f "$out/aar-classes.jar"
aapt package -f -m -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$out/resources.ap_" --extra-packages com.obnovia.srv.im --auto-add-overlay
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.obnovia.xunxin.biz.ysx
PROPS
