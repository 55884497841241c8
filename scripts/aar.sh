#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (classes.jar and libs/*.jar into the class folders), runs aapt
# for R and the resources apk, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1; base=$(cd "$(dirname "$0")/.." && pwd)
res=(); pkgs=()
unpack() {  # $1: path list file, $2: class folder
    mkdir -p "$2"
    for aar in $(tr ':' ' ' < "$1"); do
        dir=$target/aar/$(basename "$aar" .aar)
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
            done
        fi
        echo "$dir"
    done
}
mapfile -t main < <(unpack "$target/aars-main.txt" "$target/classes")
unpack "$target/aars-test.txt" "$target/test-classes" > /dev/null
for dir in "${main[@]}"; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.dalvilia.musicplayer.freemp3player
PROPS
echo "$(cat "$target/jars.txt"):$target/classes" > "$target/cp.txt"
