#!/bin/sh
# Unzips the AARs of $1 onto the class path; makes R and the resource apk with aapt.
set -e; t=target; S=; P=; mkdir -p $t/aars $t/classes $t/generated-sources/aapt
for a in $(echo "$1" | tr : ' '); do
  d=$t/aars/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d; mkdir -p $d/res
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $t/classes; done
  find $d/res -name '*.xml' | xargs -r sed -i 's/<id name=/<item type="id" name=/; /<attr [^>]*name="android:/s/ format="[^"]*"//'
  find $d/res -path '*/layout*' -name '*.xml' | xargs -r sed -i 's#@id/#@+id/#g'
  S="$S -S $d/res"; [ ! -s $d/R.txt ] || P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $S -A src/main/assets --extra-packages ${P#:} -J $t/generated-sources/aapt -F $t/resources.ap_
