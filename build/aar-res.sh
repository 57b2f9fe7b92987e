#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources (after maven-dependency-plugin copied every AAR
# into target/aars at initialize):
#  1. unpacks each AAR into target/aar-x/<name>/ and its classes.jar (and libs/*.jar) into target/classes;
#  2. links src/main/res plus every AAR's res/ with aapt v1 against Debian's framework-res.apk:
#     R sources for the app and for each library package (--extra-packages) into
#     target/generated-sources/r, the resource table into target/resources.ap_;
#  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# Idempotent: an AAR is unpacked again only when it changed, aapt runs only when an input changed.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T="$ROOT/target"
PKG=com.syneno.perfect.girlbodyshapeeditor
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST="$ROOT/src/main/AndroidManifest.xml"
RESDIR="$ROOT/src/main/res"
ASSETS="$ROOT/src/main/assets"
AP="$T/resources.ap_"
RGEN="$T/generated-sources/r"

command -v aapt >/dev/null || { echo "aar-res: aapt missing (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "aar-res: $FW missing (apt-get install -y android-framework-res)" >&2; exit 1; }

mkdir -p "$T/aars" "$T/aar-x" "$T/classes/META-INF/aars" "$RGEN"
RES_ARGS=()
PKGS=()
for aar in "$T"/aars/*.aar; do
  [ -f "$aar" ] || continue
  n=$(basename "$aar" .aar)
  d="$T/aar-x/$n"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    touch "$d/.done"
  fi
  stamp="$T/classes/META-INF/aars/$n"
  if [ ! -f "$stamp" ] || [ "$d/.done" -nt "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
    done
    touch "$stamp"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # a library whose code may read its own R (it has resources, or R.txt lists some) gets an R
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && PKGS+=("$p")
  fi
done
EXTRA=$( (IFS=$'\n'; [ ${#PKGS[@]} -gt 0 ] && printf '%s\n' "${PKGS[@]}" | sort -u) | paste -sd: - || true)

# does aapt need to run? (no table or R yet, a changed input, another set of libraries)
inputs=("$MANIFEST")
for x in "$RESDIR" "$ASSETS"; do [ -e "$x" ] && inputs+=("$x"); done
run=0
if [ ! -f "$AP" ] || [ -z "$(find "$RGEN" -name R.java -print -quit)" ] ||
   [ -n "$(find "${inputs[@]}" -newer "$AP" -print -quit)" ] ||
   [ -n "$(find "$T/aar-x" -maxdepth 2 -name .done -newer "$AP" -print -quit)" ] ||
   [ "$(cat "$T/aar-extra-packages" 2>/dev/null)" != "$EXTRA" ]; then
  run=1
fi

if [ $run = 1 ]; then
  rm -rf "$RGEN"; mkdir -p "$RGEN"
  args=(package -f -m --auto-add-overlay --no-version-vectors -M "$MANIFEST")
  [ -d "$RESDIR" ] && args+=(-S "$RESDIR")
  args+=("${RES_ARGS[@]}")
  [ -d "$ASSETS" ] && args+=(-A "$ASSETS")
  args+=(-I "$FW" -J "$RGEN")
  [ -n "$EXTRA" ] && args+=(--extra-packages "$EXTRA")
  args+=(-F "$AP.tmp")
  echo "aar-res: aapt over $(( ${#RES_ARGS[@]} / 2 + 1 )) res folders; extra packages: ${EXTRA:-none}"
  rm -f "$AP.tmp"
  aapt "${args[@]}"
  mv -f "$AP.tmp" "$AP"
  echo "$EXTRA" > "$T/aar-extra-packages"
else
  echo "aar-res: resources up to date"
fi

cfg="$T/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$AP
android_custom_package=$PKG
EOF
