#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths and makes R and the
# resource apk (target/app.ap_) with Debian's aapt, for the compiler and for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt $T/aar

unpack() { # aar, classes folder
  local aar=$1 out=$2 dir=$T/aar/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  return 0
}

RES=(-S src/main/res)
PKGS=()
for aar in $(tr ':' ' ' < $T/aar-main.txt); do
  unpack "$aar" $T/classes
  dir=$T/aar/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && RES+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $(tr ':' ' ' < $T/aar-test.txt); do
  grep -q "$aar" $T/aar-main.txt || unpack "$aar" $T/test-classes
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I $FRAMEWORK ${EXTRA:+--extra-packages "$EXTRA"} -J $T/generated-sources/aapt -F $T/app.ap_
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$PWD/$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
  > $T/test-classes/com/android/tools/test_config.properties
