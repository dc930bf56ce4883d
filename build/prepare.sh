#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): copies the sources that compile
# (all of src/main/java less build/left-out.txt) to target/java, explodes the AARs that
# maven-dependency-plugin copied, puts their classes on the class paths, makes R with aapt
# and writes Robolectric's test_config.properties.
set -euo pipefail
pkg="$1"
top=$(pwd)
t="$top/target"

rm -rf "$t/java"
cp -r src/main/java "$t/java"
{ grep -v '^\s*\(#\|$\)' build/left-out.txt || true; } | while read -r p; do rm -f "$t/java/$p"; done

# explode <aar dir> <classes dir>: unpacks each AAR once, copies its jars' classes
explode() {
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$t/aars/x/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"
      (cd "$d" && jar xf "$aar")
      # aapt 1 refuses some values written for aapt2
      if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    fi
    if [ ! -e "$2/.$(basename "$aar")" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        # keep each jar's *.kotlin_module: Kotlin finds top-level functions (lifecycleScope...) by it
        [ -e "$j" ] && (cd "$2" && jar xf "$j" && if [ -d META-INF ]; then find META-INF -type f ! -name '*.kotlin_module' -delete; fi)
      done
      touch "$2/.$(basename "$aar")"
    fi
  done
}
explode "$t/aars/main" "$t/classes"
for aar in "$t/aars/test"/*.aar; do [ -e "$t/aars/main/$(basename "$aar")" ] && rm "$aar"; done
explode "$t/aars/test" "$t/test-classes"

res=() extra=()
for aar in "$t/aars/main"/*.aar; do
  d="$t/aars/x/$(basename "$aar" .aar)"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra+=(com.connectsdk com.google.ads.mediation.mytarget)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$t/generated-sources/r"
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" -J "$t/generated-sources/r" \
  --custom-package "$pkg" --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=$pkg
EOF
