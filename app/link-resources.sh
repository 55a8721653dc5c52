#!/usr/bin/env bash
# Links src/main/res (first, so it wins) and each AAR's res against Debian's framework-res.apk into
# the R classes of the app and of every library package, and the .ap_ that Robolectric loads.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$top/app/target
res=(-S "$top/src/main/res")
pkgs=()
for d in "$top"/libs/target/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools" "$out/assets"
aapt package -f -m --auto-add-overlay --non-constant-id --min-sdk-version 21 --target-sdk-version 29 \
  -M "$top/src/main/AndroidManifest.xml" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=alnodor.com.tracker
PROPS
