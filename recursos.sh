#!/usr/bin/env bash
# Lo corre Maven en process-sources: compila los recursos con el aapt de Debian
# (target/quasarix.ap_ y los R de cada biblioteca) y pone las clases de cada AAR
# en target/classes.
set -euo pipefail
cap=node_modules/@capacitor/android/capacitor/src/main
aar=target/aar
gen=target/generated-sources/aapt

for a in $aar/*.aar; do unzip -qo $a -d ${a%.aar}; done
# androidx.test:monitor, para las pruebas de Robolectric.
unzip -qo target/aar-pruebas/monitor.aar classes.jar -d target/aar-pruebas

# El aapt de Debian no acepta <id name="x"/>.
find $aar -path '*/res/values/values.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +

# aapt toma una sola carpeta de assets.
mkdir -p target/assets target/classes $gen
cp -r src/main/assets/. $cap/assets/native-bridge.js target/assets/

paquetes=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/*/AndroidManifest.xml $cap/AndroidManifest.xml | paste -sd:)
bibliotecas=$(for d in $aar/*/res; do echo "-S $d"; done)
aapt package -m -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $bibliotecas -S $cap/res \
    -A target/assets -I /usr/share/android-framework-res/framework-res.apk -J $gen \
    --extra-packages "$paquetes" -F target/quasarix.ap_
# El R de la app y el de androidx.viewpager son los de src/main/java.
rm -f $gen/uy/quasarix/app/R.java $gen/androidx/viewpager/R.java

for j in $aar/*/classes.jar; do unzip -qo $j -d target/classes; done
