#!/bin/bash
# Maven can't use .aar files: unpack their classes into target/classes, then build the R classes and
# the resource table with Debian's aapt, and tell Robolectric where they are (see README).
set -euo pipefail
target="$1"
manifest_for_tests="${2:-}"
base="$(cd "$(dirname "$0")/.." && pwd)"
out="$target/aar-unpacked"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$out"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$out/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -d "$target/classes" -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/MANIFEST.MF" || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects some aapt2-era forms in values files
      for f in "$dir"/res/values*/*.xml; do
        [ -f "$f" ] || continue
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
                   s#(<attr )format="[^"]*" (name="android:[^"]*")#\1\2#g;
                   s#(<attr name="android:[^"]*") format="[^"]*"#\1#g;
                   /<attr name="android:lStar"\s*\/>/d' "$f"
      done
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ -d "$base/src/main/res" ] && res_args=(-S "$base/src/main/res" "${res_args[@]}")
extra="$(IFS=:; echo "${packages[*]}")"
# the resource table carries the manifest that Robolectric reads: the tests' (or the example's)
manifest="${manifest_for_tests:-$base/src/test/AndroidManifest.xml}"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$manifest" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=tech.talvodor.access
PROPS
