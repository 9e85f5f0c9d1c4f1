#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes into target/classes,
# their resources linked with the app's by Debian's aapt, which writes R for the app and
# for every library package that has resources.
set -euo pipefail
base=$1; target=$2
aars=$target/aars; work=$target/aar-unpacked; gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$target/classes" "$target/test-monitor"
res_args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  if [ "$name" = monitor ]; then cp "$dir/classes.jar" "$target/test-monitor/classes.jar"; continue; fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -F "$target/app.ap_"
