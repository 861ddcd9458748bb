#!/usr/bin/env bash
# Called by Maven in generate-sources with the target folder ($1). Unpacks the Android libraries
# (AARs) that the dependency plugin copied to target/aar, puts their classes on the class paths,
# and runs Debian's aapt (v1) to make R, for the app and each library package, and the resources
# APK that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$(cd "$1" && pwd)
root=$(pwd)
ex=$target/aar/extracted
gen=$target/aapt
rdir=$target/generated-sources/r
mkdir -p "$ex" "$gen" "$rdir" "$target/classes" "$target/test-classes/com/android/tools"

# $1 = the AAR, $2 = the class folder its classes go to
unpack() {
    local name dir
    name=$(basename "$1" .aar)
    dir=$ex/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        # aapt v1 rejects <id name="x"/> in values files: "Found tag id where item is expected".
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' \
                -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        fi
    fi
    if [ ! -f "$2/.unpacked-$name" ]; then
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
        touch "$2/.unpacked-$name"
    fi
}

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$ex/$(basename "$aar" .aar)
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# AARs that only the tests bring (Robolectric's androidx.test ones) go to the test classes.
for aar in "$target"/aar/test/*.aar; do
    if [ ! -f "$target/aar/main/$(basename "$aar")" ]; then unpack "$aar" "$target/test-classes"; fi
done

# The app's res comes first, so it wins over the libraries'.
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_"

# Comments halve javac's time on R; each library reads the same R under its own package.
perl -0pe 's{/\*.*?\*/}{}gs' "$gen/com/tms/activities/R.java" > "$gen/R.stripped"
for pkg in com.tms.activities "${packages[@]}"; do
    mkdir -p "$rdir/${pkg//.//}"
    sed "s/^package com\.tms\.activities;/package $pkg;/" "$gen/R.stripped" > "$rdir/${pkg//.//}/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.tms.activities
EOF
