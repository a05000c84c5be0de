#!/bin/bash
# Android build steps that Maven can't do: unpacks the AARs that maven-dependency-plugin copied
# (classes into target/classes, test-only ones into target/test-classes), then runs Debian's aapt
# once to make every R class and the compiled resources that Robolectric loads.
# Usage: build-android.sh <aars dir> <target dir>
set -euo pipefail
AARS=$1
TARGET=$2
ROOT=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
OUT=$TARGET/android
rm -rf "$OUT"
mkdir -p "$OUT/res" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/r"

RES_ARGS=()
PACKAGES=()
unpack() { # <aar> <classes dir> <with resources>
    local name dir
    name=$(basename "$1" .aar)
    dir=$OUT/res/$name
    mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ "$3" = yes ]; then
        if [ -d "$dir/res" ]; then
            # aapt v1 can't read aapt2's <id name="x"/>
            find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
            RES_ARGS+=(-S "$dir/res")
        fi
        PACKAGES+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$AARS"/main/*.aar; do unpack "$aar" "$TARGET/classes" yes; done
for aar in "$AARS"/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$TARGET/test-classes" no; done

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$ROOT/src/main/AndroidManifest.xml" \
    -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
    -A "$ROOT/src/main/assets" \
    -I "$FRAMEWORK" \
    -J "$TARGET/generated-sources/r" \
    --extra-packages "$EXTRA" \
    -F "$OUT/resources.ap_"
