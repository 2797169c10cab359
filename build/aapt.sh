#!/usr/bin/env bash
# Usage: aapt.sh <target dir> <framework-res.apk>
# 1. unpacks every <target>/aar-files/*.aar (copied there by maven-dependency-plugin) to
#    <target>/aars/<name>/, extracts its classes.jar (+ libs/*.jar) into <target>/classes (so
#    javac, kotlinc and surefire see them) and makes its res/ readable for aapt v1
# 2. runs Debian's aapt (v1) over the app's res + every AAR's res -> R.java for the app and
#    for each AAR package (--extra-packages), and <target>/resources.ap_ for Robolectric
set -euo pipefail
T=$(cd "$1" && pwd); FW=$2
BASE=$(cd "$(dirname "$0")/.." && pwd)
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

# public android:attr names that the API-29 framework-res.apk knows
attrs=$T/framework-attrs.txt
[ -s "$attrs" ] || aapt dump resources "$FW" | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+' \
  | sed 's#.*android:attr/##' | sort -u > "$attrs"

# AAR set changed (a version bumped)? start the unpacked state afresh
sums=$(cd "$T/aar-files" && cksum ./*.aar | sort)
if [ "$sums" != "$(cat "$T/aars/.sums" 2>/dev/null)" ]; then
  rm -rf "$T/aars" "$T/classes"
fi
mkdir -p "$T/classes" "$T/aars" "$T/generated-sources/r"

res_args=(); pkgs=()
for a in "$T"/aar-files/*.aar; do
  n=$(basename "$a" .aar); d=$T/aars/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unz "$a" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unz "$j" "$T/classes"
    done
    rm -f "$T/classes/META-INF/MANIFEST.MF"
    perl "$BASE/build/aapt1-compat.pl" "$d/res" "$attrs"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ "$sums" = "$(cat "$T/aars/.sums" 2>/dev/null)" ] || echo "$sums" > "$T/aars/.sums"

# up to date? (resources.ap_ newer than the app's res, its manifest and the AAR set)
ap=$T/resources.ap_
if [ -f "$ap" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$T/aars/.sums" -newer "$ap" -print -quit)" ]; then
  exit 0
fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FW" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
