/*
 * The part of a Vimeo video response this app reads: the base of the video thumbnail and the list
 * of progressive file URLs under request.files. Reaching a URL walks
 * getRequest().getFiles().getProgressive().get(i).getUrl(), and any link in that chain may be null
 * if the response lacked it.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class VimeoModel implements Serializable {

    /**
     * Video section of the response, reached through VideoVimeoClass and ThumbsClass.
     */
    private VideoVimeoClass video;
    /**
     * Request section, holding the file listings.
     */
    private RequestObject request;


    public RequestObject getRequest() {
        return request;
    }

    public void setRequest(RequestObject request) {
        this.request = request;
    }

    public VideoVimeoClass getVideo() {
        return video;
    }

    public void setVideo(VideoVimeoClass video) {
        this.video = video;
    }


    /**
     * Non-static inner class, tied to an enclosing VimeoModel instance, as are all the nested
     * classes below.
     */
    public class VideoVimeoClass implements Serializable {

        private ThumbsClass thumbs;

        public ThumbsClass getThumbs() {
            return thumbs;
        }

        public void setThumbs(ThumbsClass thumbs) {
            this.thumbs = thumbs;
        }

        /**
         * Only the base field of the thumbnail data is kept.
         */
        public class ThumbsClass implements Serializable {
            private String base;

            public String getBase() {
                return base;
            }

            public void setBase(String base) {
                this.base = base;
            }
        }


    }

    public class RequestObject implements Serializable {

        private FilesObject files;

        public FilesObject getFiles() {
            return files;
        }

        public void setFiles(FilesObject files) {
            this.files = files;
        }

        /**
         * Holds only the progressive file list.
         */
        public class FilesObject implements Serializable {

            /**
             * No default, so it is null when the response has no progressive entries.
             */
            private ArrayList<ProgressiveObject> progressive;

            public ArrayList<ProgressiveObject> getProgressive() {
                return progressive;
            }

            public void setProgressive(ArrayList<ProgressiveObject> progressive) {
                this.progressive = progressive;
            }

            /**
             * One progressive file, reduced to its URL.
             */
            public class ProgressiveObject implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
