# Unpacks the AARs onto the class path and makes R (the app's and each AAR's) with Debian's aapt.
set -e
t=${1:-target}; rm -rf $t/aar; mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
S=""; P=""; A=""; [ -d src/main/assets ] && A="-A src/main/assets"
for a in $t/aars/*.aar; do
  n=$(basename $a .aar); d=$t/aar/$n; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && { unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; }
  [ -d $d/res ] && S="$S -S $d/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -d $d/res ] && P="$P:$pkg"
done
for a in $t/test-aars/*.aar; do  # the tests' own AARs (androidx.test for Robolectric): classes only
  [ -f "$a" ] || continue; d=$t/aar/test-$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && { unzip -qo $d/classes.jar -d $t/test-classes -x 'META-INF/*' || [ $? = 11 ]; }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A --custom-package com.obnotix.yp \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages ${P#:}
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.obnotix.yp
P
