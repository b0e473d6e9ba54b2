#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in
# target/dependency, puts their classes on the class path, links the resources with aapt
# (R.java in target/r) and tells Robolectric where the linked resources are.
set -e
cd target
rm -rf aar && mkdir -p aar r test-classes/com/android/tools
res=() pkgs=()
for aar in dependency/*/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=classes
    [[ $aar == dependency/test/* ]] && out=test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    [ -d "$dir/res" ] || continue
    res+=(-S "$dir/res")
    # Debian's aapt knows neither <id name="x"/> in values nor android:lStar (API 31).
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
        -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/' {} +
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dorsania.chat\n' \
    "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
