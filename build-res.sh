#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (main ones into target/classes, test ones into
# target/test-classes), then makes R and target/resources.apk with Debian's aapt, and tells
# Robolectric where they are. Called by the pom: build-res.sh FRAMEWORK_RES_APK APP_PACKAGE
set -e
t=$PWD/target res=() pkgs=
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for a in "$t"/aar/*/*.aar; do
    d=${a%.aar} out=$t/classes
    case $a in "$t"/aar/test/*) out=$t/test-classes;; esac
    rm -rf "$d"; mkdir "$d"; (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
    done
    if [ "$out" = "$t/classes" ] && [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$1" -J "$t/generated-sources/r" --extra-packages "${pkgs#:}" -F "$t/resources.apk"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$t/resources.apk" "$2" > "$t/test-classes/com/android/tools/test_config.properties"
