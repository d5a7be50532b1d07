/*
 * Plain holder for one language choice: a display name, a language code and a flag, set once by
 * the constructor and read through getters or the public fields.
 */
package app.club.mynameringtone.Adapter;

public class LanguageData {

    public String LanguageName;
    public String Language_code;
    public boolean Languageset;


    public LanguageData(String name, boolean isSet,String code){

        LanguageName = name;
        Languageset = isSet;
        Language_code = code;

    }

    public String getLanguageName(){
        return LanguageName;
    }

    public boolean getLanguageSet(){

        return Languageset;
    }
    public String getLanguageCode(){
        return Language_code;
    }



}
