#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go on the class path (androidx.test's
# on the test class path), their resources to aapt, which makes the R classes and the resource APK
# that Robolectric reads through test_config.properties.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aar/*.aar; do
    n=$(basename "$a" .aar) d=$t/aar-x/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    out=$t/classes
    [[ $n == androidx.test.* ]] && out=$t/test-classes
    [[ -f $d/classes.jar ]] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
    [[ -d $d/res ]] && res+=(-S "$d/res")
    [[ -s $d/R.txt ]] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/generated-sources/r" -F "$t/resources.apk"
echo "android_resource_apk=$t/resources.apk" > "$t/test-classes/com/android/tools/test_config.properties"
