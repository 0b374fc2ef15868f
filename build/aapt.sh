#!/usr/bin/env bash
# Unpacks the androidx AARs (classes into target/classes, test-only ones into target/test-classes)
# and runs Debian's aapt over the manifest and resources: R.java for the app, com.prinenia.ads
# and each AAR's package, and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=$1
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar/x
res=() pkgs=com.prinenia.ads
for aar in $T/aar/test/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar/x/$name out=$T/classes
  [ -f "$T/aar/main/$name.aar" ] || out=$T/test-classes
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  [ "$out" = $T/classes ] || continue
  if [ -d "$dir/res" ]; then
    # aapt 1 does not know <id name="x"/> in values files
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  pkgs=$pkgs:$pkg
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.apk
