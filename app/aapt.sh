#!/usr/bin/env bash
# Run by the build (generate-sources): R.java for the app and for each support AAR with resources
# (maps-utils' resources are left out), and the resource APK that Robolectric reads; then the
# classes of the test AARs (androidx.test monitor) into target/test-aar-classes.
# Usage: aapt.sh <R.java dir> <unzipped AARs dir> <framework-res.apk>
set -eu
gen=$1 aars=$2 framework=$3
mkdir -p "$gen" target/test-aar-classes
args=() pkgs=()
for d in "$aars"/*; do
  case $d in *maps-utils*) continue;; esac
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$framework" -F target/resources.ap_
for f in target/test-aar-files/*.aar; do
  [ -e "$f" ] || continue
  unzip -qo -p "$f" classes.jar > target/test-aar.jar
  unzip -qo target/test-aar.jar -d target/test-aar-classes
done
