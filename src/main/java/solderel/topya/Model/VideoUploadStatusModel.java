/*
 * Keeps all tracked uploads in one map keyed by string id. It can render them as a text summary or
 * as a sorted list of keys. Both helpers swallow any exception and return whatever they built
 * before it.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VideoUploadStatusModel implements Serializable {


    /**
     * Starts empty. The map returned by the getter is this same instance, so changes made through
     * it alter the model.
     */
    private HashMap<String, VideoUploadStatusData> hashMapVideos = new HashMap<>();

    public VideoUploadStatusModel() {

    }

    public VideoUploadStatusModel(HashMap<String, VideoUploadStatusData> hashMapVideos) {
        this.hashMapVideos = hashMapVideos;
    }

    public HashMap<String, VideoUploadStatusData> getHashMapVideos() {
        return hashMapVideos;
    }

    public void setHashMapVideos(HashMap<String, VideoUploadStatusData> hashMapVideos) {
        this.hashMapVideos = hashMapVideos;
    }

    /**
     * If an entry has a null value, the exception ends the loop and the partial string built so
     * far is returned.
     */
    public String printMap() {
        String str = "";
        try {

            for (Map.Entry<String, VideoUploadStatusData> me : hashMapVideos.entrySet()) {


                // For example, key "a" at 40 percent adds the line "a : 40 % ".
                str += me.getKey() + " : " + me.getValue().getStatusPercentage() + " % " + "\n";
            }


        } catch (Exception e) {

        }
        return str;
    }


    public ArrayList<String> getArrayValues() {
        ArrayList<String> array = new ArrayList();
        try {

            for (Map.Entry<String, VideoUploadStatusData> me : hashMapVideos.entrySet()) {

                array.add(me.getKey());
            }
            // Sorts in natural String order, so "10" comes before "9".
            Collections.sort(array);


        } catch (Exception e) {

        }
        return array;
    }


}
