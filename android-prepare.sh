#!/bin/bash
# Android build steps Maven cannot do by itself; run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied the AARs to target/aar/{main,test}:
#   1. unpack each AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes);
#   2. aapt: the app's res with every AAR's res -> R.java (app and library packages) and target/resources.ap_;
#   3. write com/android/tools/test_config.properties so Robolectric finds manifest and resources.
# usage: android-prepare.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail

BASEDIR=$(cd "${1:-$(dirname "$0")}" && pwd)
T=${2:-$BASEDIR/target}
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
APK=$T/resources.ap_

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null 2>&1; then
  echo "android-prepare: installing aapt android-framework-res unzip" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }

rm -rf "$T/aar/x" "$GEN"
mkdir -p "$T/aar/x" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=()
PKGS=()
for scope in main test; do
  [ -d "$T/aar/$scope" ] || continue
  if [ "$scope" = main ]; then DEST=$T/classes; else DEST=$T/test-classes; fi
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    x=$T/aar/x/$scope/$(basename "$aar" .aar)
    mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$DEST"
    done
    if [ "$scope" = main ]; then
      [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] && RES_ARGS+=(-S "$x/res")
      [ -s "$x/R.txt" ] && PKGS+=("$(pkg_of "$x/AndroidManifest.xml")")
    fi
  done
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" -J "$GEN" -F "$APK"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$(pkg_of "$MANIFEST")
EOT
