#!/bin/sh
# Unpacks the AARs that Maven copied (target/aar, target/test-aar) and links the resources with Debian's aapt:
# writes R.java for the app and each library package, target/resources.ap_, and Robolectric's test_config.properties.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/x
res=''; pk=''
for a in $t/aar/*.aar; do
  d=$t/x/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes -x 'META-INF/*'; done
  [ -d $d/res ] && res="$res -S $d/res"
  if [ -s $d/R.txt ]; then
    pk="$pk:$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
for a in $t/test-aar/*.aar; do
  [ -f $a ] || continue
  d=$t/x/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $t/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "${pk#:}"
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.taltatro.post.vci\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
