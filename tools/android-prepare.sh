#!/usr/bin/env bash
# Unpacks the AAR dependencies' classes into the class folders and makes R and the resources apk
# with Debian's aapt. Run by Maven at generate-sources (see pom.xml).
set -euo pipefail
base="$1"
t="${2:-$base/target}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-x" "$t/generated-sources/aapt" "$t/android"

unpack() { # folder of aars, class folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$t/aar-x/$(basename "$aar" .aar)"
    if [ "$2" = "$t/test-classes" ] && [ -e "$t/aars/$(basename "$aar")" ]; then continue; fi
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
  done
}
unpack "$t/aars" "$t/classes"
unpack "$t/test-aars" "$t/test-classes"

res=(-S "$base/src/main/res")
pkgs=()
for d in "$t"/aar-x/*; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${res[@]}" -A "$base/src/main/assets" --extra-packages "$extra" \
  -J "$t/generated-sources/aapt" -F "$t/android/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=com.ralvaren.android.production
P
