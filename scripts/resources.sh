#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (there is no Android Gradle plugin here): unpacks the AARs that
# Maven resolved (classes onto the class path, res into aapt), makes R for the app and each library package,
# the binary resources, the assets (with mark.js from npm and the wifi web app zipped) and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD; t=$base/target
mkdir -p "$t/aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets"
main=$(tr ':' ' ' < "$t/aars-main.txt")
res=(); pkgs=(org.readium.r2.testapp me.hgj.jetpackmvvm)
for aar in $(tr ':' ' ' < "$t/aars-test.txt"); do
  d=$t/aars/$(basename "$aar" .aar)
  out=$t/test-classes; [[ " $main " == *" $aar "* ]] && out=$t/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi; done
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi; done
    # aapt v1 wants ids as items, no format on framework attrs, and forward ids declared with @+id
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<attr format="[a-z|]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # src/main/java holds androidx.cardview's R with its own ids (pinned in res/values/public.xml)
  if [ -n "$p" ] && [ "$p" != androidx.cardview ]; then pkgs+=("$p"); fi
done
rm -rf "$t/assets"; mkdir -p "$t/assets/Search"
cp -r src/main/assets/. "$t/assets/"
if [ ! -f "$t/npm/package/dist/mark.js" ]; then
  mkdir -p "$t/npm" && (cd "$t/npm" && npm pack --silent mark.js@8.11.1 >/dev/null && tar xzf mark.js-8.11.1.tgz)
fi
cp "$t/npm/package/dist/mark.js" "$t/assets/Search/mark.js"
if [ -d src/main/webapp-wifi ]; then (cd src/main/webapp-wifi && rm -f "$t/assets/wifi.zip" && zip -qr "$t/assets/wifi.zip" .); fi
(cd stubs && find . -name '*.json' -exec cp --parents {} "$t/classes/" \;)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" -A "$t/assets"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.vellazo
PROPS
