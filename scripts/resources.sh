#!/usr/bin/env bash
# Part of the build (generate-sources): unpacks the AARs that Maven copied into target/aar, puts
# their classes on the class path (target/classes), and runs Debian's aapt over the app's and the
# libraries' resources. aapt writes R.java for the app and for each library package, and the
# resource APK that Robolectric reads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
framework=/usr/share/android-framework-res/framework-res.apk
gen=target/generated-sources/r
mkdir -p "$gen" target/classes/com/android/tools

res_args=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$base/$aar")
    [ -f "$dir/classes.jar" ] && (cd target/classes && jar xf "$base/$dir/classes.jar")
    for lib in "$dir"/libs/*.jar; do
        [ -f "$lib" ] && (cd target/classes && jar xf "$base/$lib")
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf target/classes/META-INF

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F target/resources.ap_

cat > target/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/target/resources.ap_
PROPS
