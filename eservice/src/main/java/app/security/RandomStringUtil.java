/*
 * Makes random strings over a 62-character alphabet: a to z, A to Z, then 0 to 9. The alphabet is
 * built once when the class loads.
 */
package app.security;

import app.intent.IntentUtils2;

import java.security.SecureRandom;

public abstract class RandomStringUtil {

   public static final String ALPHABET;
   public static final SecureRandom secureRandom;

   static {
       String lowerCase = charRange('a', 'z');
       String upperCase = charRange('A', 'Z');
       String digits = charRange('0', '9');
       ALPHABET = IntentUtils2.concat(IntentUtils2.concat(lowerCase, upperCase), digits);
       secureRandom = new SecureRandom();
   }

   /**
    * Each character is drawn uniformly and independently with SecureRandom, as nextInt(62). A
    * length of 0 or less gives an empty string.
    */
   public static String randomString(int length) {
       StringBuilder sb = new StringBuilder();
       for (int i = 0; i < length; i++) {
           sb.append(ALPHABET.charAt(secureRandom.nextInt(ALPHABET.length())));
       }
       return sb.toString();
   }

   /**
    * Both ends are included: charRange('0','9') gives "0123456789", and first > last gives "".
    */
   public static String charRange(char first, char last) {
       StringBuilder sb = new StringBuilder();
       for (char ch = first; ch <= last; ch = (char) (ch + 1)) {
           sb.append(ch);
       }
       return sb.toString();
   }
}
