/*
 * Reads a vehicle registration number out of a text string and rebuilds it from its parts. It runs
 * once in onCreate, with the input fixed to the literal "TN07GG1234". A combined pattern first
 * finds a candidate plate. The match is then split by character position into four parts, and each
 * part is checked against its own pattern. Letters in the second part that look like digits are
 * mapped to digits, and the pieces are joined again. Every step, and the final string, goes only
 * to standard output; nothing is put on the layout.
 */
package com.jaltetix.smartparking.attender.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetix.smartparking.attender.R;

import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutAsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_as);

        // Accepts 1 to 3 letters, 1 to 2 digits, 0 to 2 letters and 1 to 4 digits, each optionally
        // followed by a hyphen. For "TN07GG1234" this matches the whole string.
        Pattern bothCheck = Pattern.compile("([A-Za-z]){1,3}(|-)(?:[0-9]){1,2}(|-)(?:[A-Za-z]){0,2}(|-)([0-9]){1,4}");
        Pattern first1_3alphapbt = Pattern.compile("([A-Za-z]){1,3}");
        // Unlike the other part patterns, this one also accepts o, O, b, B, l, L, s and S, so that
        // a digit read as a letter still matches here and can be converted below.
        Pattern Sec1_2numabt = Pattern.compile("(?:[0-9oObBlLsS]){1,2}");
        // Because zero letters are allowed, find() on this pattern succeeds on any input, even an
        // empty or all-digit part, and then gives an empty group.
        Pattern thr0_2alphapbt = Pattern.compile("(?:[A-Za-z]){0,2}");
        Pattern fou1_4nmber = Pattern.compile("([0-9]){1,4}");

        String recognizedText = "TN07GG1234";
        String matcho = recognizedText;

        // Accumulates the rebuilt number; each of the four part checks below appends to it in
        // order.
        String final1st2nd3rd4th = "";

        Matcher matchChecked = bothCheck.matcher(matcho);
        if (matchChecked.find()) {
            System.out.println("Match number " + matchChecked.group());

            String myWord1 = matchChecked.group();
            // Copies the match into a char array of exactly its length, so the loop below can pick
            // characters by index.
            char[] cArray1 = new char[myWord1.length()];

            StringReader fr = new StringReader(matchChecked.group());
            try {
                fr.read(cArray1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String match1St = "";
            String match2nd = "";
            String match3rd = "";
            String match4th = "";

            // Splits by position, not by the regex groups: indices 0–1, 2–3 and 4–5 form the first
            // three parts and the rest forms the fourth, so a 2+2+2+rest layout is assumed. For
            // "TNO7GG1234" the combined pattern matches the whole string, and the parts become
            // "TN", "O7", "GG" and "1234".
            for (int i = 0; i < matchChecked.group().length(); i++) {

                if (i == 0 || i == 1) {

                    match1St = match1St + cArray1[i];

                } else if (i == 2 || i == 3) {

                    match2nd = match2nd + cArray1[i];

                } else if (i == 4 || i == 5) {

                    match3rd = match3rd + cArray1[i];

                } else {
                    match4th = match4th + cArray1[i];
                }
            }

            System.out.println("match1St " + match1St);
            System.out.println("match2nd " + match2nd);
            System.out.println("match3rd " + match3rd);
            System.out.println("match4th " + match4th);

            // Each part is tested against its own pattern with find(), so a part only needs to
            // contain a run that matches, not to match in full.
            Matcher m1 = first1_3alphapbt.matcher(match1St);
            Matcher m2 = Sec1_2numabt.matcher(match2nd);
            Matcher m3 = thr0_2alphapbt.matcher(match3rd);
            Matcher m4 = fou1_4nmber.matcher(match4th);

            if (m1.find()) {
                System.out.println("1st Match " + m1.group());
                final1st2nd3rd4th = final1st2nd3rd4th + m1.group();
            } else {
                System.out.println("1st Not Match " + m1.group());
                final1st2nd3rd4th = final1st2nd3rd4th + m1.group();
            }
            if (m2.find()) {
                System.out.println("2nd Match " + m2.group());

                char[] cArray2nd = new char[m2.group().length()];

                StringReader fr2nd = new StringReader(m2.group());
                try {
                    fr2nd.read(cArray2nd);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                String final2ndNumfor1st = "";
                String final2ndNumfor2nd = "";

                // Replace letters commonly misread for digits in the two-digit part
                for (int i = 0; i < m2.group().length(); i++) {
                    // The character at index 0 builds the first digit and every later index builds
                    // the second. Since the part is at most two characters, each branch sees one
                    // character.
                    if (i == 0){

                        if (String.valueOf(cArray2nd[i]).equals("o")){
                            final2ndNumfor1st = final2ndNumfor1st + "0";
                        }else if (String.valueOf(cArray2nd[i]).equals("O")){
                            final2ndNumfor1st = final2ndNumfor1st + "0";

                        }else if (String.valueOf(cArray2nd[i]).equals("b")){
                            final2ndNumfor1st = final2ndNumfor1st + "6";
                        }else if (String.valueOf(cArray2nd[i]).equals("B")){
                            final2ndNumfor1st = final2ndNumfor1st + "8";
                        }else if (String.valueOf(cArray2nd[i]).equals("l")){
                            final2ndNumfor1st = final2ndNumfor1st + "1";
                        }else if (String.valueOf(cArray2nd[i]).equals("L")){
                            final2ndNumfor1st = final2ndNumfor1st + "1";

                        }else if (String.valueOf(cArray2nd[i]).equals("s")){
                            final2ndNumfor1st = final2ndNumfor1st + "5";
                        }else if (String.valueOf(cArray2nd[i]).equals("S")){
                            final2ndNumfor1st = final2ndNumfor1st + "5";
                        }else {
                            // A character with no mapping is kept as it is. Assignment and
                            // appending give the same result here because the string is still
                            // empty. For "07" this yields "0" and "7", and for "O7" the O maps to
                            // "0", so the rebuilt number becomes "TN07GG1234".
                            final2ndNumfor1st = String.valueOf(cArray2nd[i]);
                        }
                        System.out.println("final2ndmatch 1st num 0 pattern " + final2ndNumfor1st);
                    }else {

                        if (String.valueOf(cArray2nd[i]).equals("o")){
                            final2ndNumfor2nd = final2ndNumfor2nd + "0";
                        }else if (String.valueOf(cArray2nd[i]).equals("O")){
                            final2ndNumfor2nd = final2ndNumfor2nd + "0";

                        }else if (String.valueOf(cArray2nd[i]).equals("b")){
                            final2ndNumfor2nd = final2ndNumfor2nd + "6";
                        }else if (String.valueOf(cArray2nd[i]).equals("B")){
                            final2ndNumfor2nd = final2ndNumfor2nd + "8";
                        }else if (String.valueOf(cArray2nd[i]).equals("l")){
                            final2ndNumfor2nd = final2ndNumfor2nd + "1";
                        }else if (String.valueOf(cArray2nd[i]).equals("L")){
                            final2ndNumfor2nd = final2ndNumfor2nd + "1";

                        }else if (String.valueOf(cArray2nd[i]).equals("s")){
                            final2ndNumfor2nd = final2ndNumfor2nd + "5";
                        }else if (String.valueOf(cArray2nd[i]).equals("S")){
                            final2ndNumfor2nd = final2ndNumfor2nd + "5";
                        }else {
                            final2ndNumfor2nd = String.valueOf(cArray2nd[i]);
                        }
                        System.out.println("final2nd match 2nd num 0 pattern " + final2ndNumfor2nd);

                    }
                }

                // Joins the two converted digits, for example "0" + "7" gives "07", and this
                // replaces the raw part in the rebuilt number.
                String final2ndNum11 = final2ndNumfor1st + final2ndNumfor2nd;

                System.out.println("final2ndNumfinal2ndNumfinal2ndNum" +final2ndNumfor2nd);

                if (final2ndNum11 != null) {
                    final1st2nd3rd4th = final1st2nd3rd4th + final2ndNum11;
                } else {
                    final1st2nd3rd4th = final1st2nd3rd4th + m2.group();
                }
                System.out.println("*********************** " + final1st2nd3rd4th);
            } else {
                System.out.println("2nd Not Match " + m2.group());
                final1st2nd3rd4th = final1st2nd3rd4th + m2.group();
            }
            // The third and fourth parts are appended exactly as matched, with no letter-to-digit
            // mapping.
            if (m3.find()) {
                System.out.println("3rd Match " + m3.group());
                final1st2nd3rd4th = final1st2nd3rd4th + m3.group();
            } else {
                System.out.println("3rd Not Match " + m3.group());
                final1st2nd3rd4th = final1st2nd3rd4th + m3.group();
            }
            if (m4.find()) {
                System.out.println("4th Match " + m4.group());
                final1st2nd3rd4th = final1st2nd3rd4th + m4.group();
            } else {
                System.out.println("4th Not Match " + m4.group());
                final1st2nd3rd4th = final1st2nd3rd4th + m4.group();
            }
        } else {
            System.out.println("Not Match number " + matchChecked.group());
            final1st2nd3rd4th = final1st2nd3rd4th + matchChecked.group();
        }

        // For the fixed input, the printed result is "TN07GG1234": the parts "TN", "07", "GG" and
        // "1234" are joined back in order.
        System.out.println("finalNumberfinalNumberfinalNumberfinalNumber " + final1st2nd3rd4th);
    }
}
