#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies left in target/aars and target/test-aars, puts their
# classes on the classpath, and makes R and the resource apk (read by Robolectric) with Debian's aapt.
set -euo pipefail
target=$1
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
# The AARs that only the tests use (Robolectric's androidx.test) go on the test classpath.
for aar in "$target"/test-aars/*.aar; do
    unzip -qo "$aar" classes.jar -d "${aar%.aar}"
    unzip -qo "${aar%.aar}/classes.jar" -d "$target/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_resource_apk=%s\nandroid_custom_package=darwin.poster.maker\n' "$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
