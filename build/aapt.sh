#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and every unpacked AAR's res: writes the R classes
# (final ids, for ButterKnife) and the resource package that Robolectric reads, and puts each
# AAR's classes on the compile class path (target/classes), the test-only ones in test-classes.
set -euo pipefail
framework=$1
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
for f in "$out"/aar-files/*/*.aar; do
  d="$out/aars/$(basename "$(dirname "$f")")/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
res=(-S src/main/res)
pkgs=()
for aar in "$out"/aars/main/*/; do
  case "$aar" in
    */refresh-*/) # SmartRefreshLayout was built against the old support library
      rm -rf "$out/jetify" && unzip -qo "$aar/classes.jar" -d "$out/jetify"
      java build/Jetify.java "$out/jetify" && cp -r "$out/jetify/." "$out/classes/" ;;
    *) [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/classes" ;;
  esac
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$out/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$out"/aars/test/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$out/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
