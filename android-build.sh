#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied (their classes into target/classes, the test AARs' into
# target/test-aar-classes) and runs Debian's aapt for R and the resource package Robolectric reads.
set -e
target=$1
framework=$2
cd "$(dirname "$0")"
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
res_args=()
packages=com.jalmebex.lib
for aar in $(find "$target/aars" "$target/test-aars" -name '*.aar' | sort); do
    rel=${aar#"$target"/}
    dir=$target/aar-unpacked/${rel//\//_}
    unzip -q -o "$aar" -d "$dir"
    case $rel in
        test-aars/*) out=$target/test-aar-classes ;;
        *) out=$target/classes
           if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
           packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1) ;;
    esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/app.apk" --extra-packages "$packages"
