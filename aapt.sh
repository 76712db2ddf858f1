#!/bin/bash
# Run by Maven: AAR classes into target/classes, resources through aapt with the committed R.java ids.
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar
cd target
mkdir -p aar gen res/values
for a in dependency/*.aar; do
  d=aar/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ ! -d $d/res ] || res="$res -S $d/res"
  pkgs=$pkgs:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id name=/<item type="id" name=/' aar/*/res/values/values.xml
{
  echo '<resources>'
  awk -F'[ =;]+' '$5 == "class" { t = $6 } $4 == "int" && t != "styleable" { n = $5; if (t == "style") gsub("_", ".", n)
    printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", t, n, $6; if (t == "id") print "<item type=\"id\" name=\"" n "\"/>" }' \
    ../src/main/java/com/example/timetablemanager20/R.java ../src/main/java/androidx/recyclerview/R.java
  # Type id 01 is attr or nothing for aapt1.
  for t in anim:2 animator:5 bool:a integer:b interpolator:d; do
    echo "<public-padding type=\"${t%:*}\" name=\"${t%:*}_\" start=\"0x7f0${t#*:}0000\" end=\"0x7f0${t#*:}0000\"/>"
  done
  echo '</resources>'
} > res/values/public.xml
aapt package -f -m -M ../src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S ../src/main/res -S res $res --auto-add-overlay --extra-packages ${pkgs#:} -F app.ap_ -J gen
rm gen/com/example/timetablemanager20/R.java gen/androidx/recyclerview/R.java
javac -d classes $(find gen -name R.java)
