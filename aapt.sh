#!/usr/bin/env bash
# Build step run by Maven: unpacks the AARs that it copied, puts their classes beside the app's
# (monitor's beside the tests'), and links the app's and the libraries' resources with Debian's aapt
# into the R classes and the resource package that Robolectric reads.
set -euo pipefail
target=$1
app=$2
res=()
packages=()
for aar in "$target"/aar/*.aar "$target"/test-aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    case $aar in
        */test-aar/*) unzip -qo "$dir/classes.jar" -d "$target/test-classes"; continue ;;
        *) unzip -qo "$dir/classes.jar" -d "$target/classes" ;;
    esac
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview's R stands in src/main/java with its own numeric ids.
    [ "$package" != androidx.cardview ] && packages+=("$package")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$app
EOF
