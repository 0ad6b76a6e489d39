#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and generates R with Debian's aapt (v1):
# the app's res merged with every main AAR's res, an R class for each library package.
set -euo pipefail
aars=target/aar
framework=/usr/share/android-framework-res/framework-res.apk
for kind in main test; do
    dest=target/classes
    [ "$kind" = test ] && dest=target/test-classes
    mkdir -p "$dest"
    for aar in "$aars/$kind"/*.aar; do
        dir="${aar%.aar}"
        [ -d "$dir" ] && continue
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'module-info.class' 'META-INF/versions/*'
        done
        # aapt v1 reads neither <id name=".."/> nor attributes newer than its API-29 framework.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr name="android:lStar"[[:space:]]*/>##g' {} +
        fi
    done
done
res=(-S src/main/res)
packages=()
for dir in "$aars"/main/*/; do
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
