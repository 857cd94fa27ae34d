#!/bin/sh
# Unpacks the support libraries' AARs onto the class paths and makes R and resources.ap_ with
# aapt; Robolectric reads the manifest and resources.ap_ through test_config.properties.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar/unpacked
RES="-S src/main/res"
PACKAGES=""
for aar in $T/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/unpacked/$name
  out=$T/test-classes
  [ ! -f "$T/aar/main/$name.aar" ] || out=$T/classes
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out"
  for jar in "$dir"/libs/*.jar; do
    [ ! -f "$jar" ] || unzip -qo "$jar" -d "$out"
  done
  if [ "$out" = "$T/classes" ] && [ -s "$dir/R.txt" ]; then
    [ ! -d "$dir/res" ] || RES="$RES -S $dir/res"
    PACKAGES="$PACKAGES:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml $RES -A src/main/assets \
  --auto-add-overlay -I $FRAMEWORK --extra-packages "${PACKAGES#:}" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper
PROPS
