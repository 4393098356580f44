#!/bin/bash
# Unpacks the AARs that Maven resolved (their paths are written by maven-dependency-plugin in
# target/aar-*.txt), puts their classes on the main and test class paths, and runs aapt to make R
# for the app and every AAR package, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars $t/generated-sources/r
mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/r
runtime=$(<$t/aar-runtime.txt)
alltest=$(<$t/aar-test.txt)
res=() pkgs=() n=0
unpack() { # aar, classes dir
    n=$((n + 1))
    local d=$t/aars/$n-$(basename "$1" .aar)
    unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; }
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
IFS=: read -ra rt <<< "$runtime"
for a in "${rt[@]}"; do [ -n "$a" ] && unpack "$a" $t/classes; done
IFS=: read -ra tt <<< "$alltest"
for a in "${tt[@]}"; do
    [ -n "$a" ] && [[ ":$runtime:" != *":$a:"* ]] && unpack "$a" $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages "$extra"
