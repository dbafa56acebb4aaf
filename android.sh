#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aar-*
# (classes into target/classes or target/test-classes), then links src/main/res with every AAR's
# res/ by Debian's aapt into target/resources.ap_ and writes R for the app and for the libraries
# whose classes use their own R. androidx.core's R is the app's own file and is not generated.
set -eu
framework=$1
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
res=() packages=()
for dir in aar-main aar-test; do
    out=$t/classes
    [ "$dir" = aar-test ] && out=$t/test-classes
    for aar in "$t/$dir"/*.aar; do
        [ -e "$aar" ] || continue
        lib=$t/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$lib"
        for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qqo "$jar" -d "$out"
        done
        [ "$dir" = aar-main ] || continue
        [ -d "$lib/res" ] && res+=(-S "$lib/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
        if [ "$package" != androidx.core ] && [ -e "$lib/classes.jar" ] &&
            unzip -p "$lib/classes.jar" | grep -aq "${package//.//}/R\\$"; then
            packages+=("$package")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} \
    -F "$t/resources.ap_"
