/*
 * Result of processImage: one ImageProcessFeedback carrying four ErrorWarn lists, errors and
 * warnings for the front photo and for the side photo. Both classes take every value in the
 * constructor and expose only getters, so a result is built once and then read.
 */
package com.brivilio.tozisdk.entity;

import java.util.List;

/**
 * Result of processImage: the server's feedback on the uploaded photo.
 */
public class ProcessData {
    private ImageProcessFeedback imageProcessFeedback;

    public ProcessData(ImageProcessFeedback imageProcessFeedback) {
        this.imageProcessFeedback = imageProcessFeedback;
    }

    public ImageProcessFeedback getImageProcessFeedback() {
        return imageProcessFeedback;
    }

    /**
     * Errors and warnings by photo; the lists of the photo not sent are empty.
     */
    public static class ImageProcessFeedback {
        private List<ErrorWarn> frontImageErrors;
        private List<ErrorWarn> frontImageWarns;
        private List<ErrorWarn> sideImageErrors;
        private List<ErrorWarn> sideImageWarns;

        /**
         * Lists are kept as passed, not copied, so a caller that later changes one of them changes
         * this feedback too.
         */
        public ImageProcessFeedback(List<ErrorWarn> frontImageErrors, List<ErrorWarn> frontImageWarns,
                                    List<ErrorWarn> sideImageErrors, List<ErrorWarn> sideImageWarns) {
            this.frontImageErrors = frontImageErrors;
            this.frontImageWarns = frontImageWarns;
            this.sideImageErrors = sideImageErrors;
            this.sideImageWarns = sideImageWarns;
        }

        /**
         * Returns the live list; an empty list means no entries of that kind, or a photo that was
         * not sent.
         */
        public List<ErrorWarn> getFrontImageErrors() {
            return frontImageErrors;
        }

        public List<ErrorWarn> getFrontImageWarns() {
            return frontImageWarns;
        }

        public List<ErrorWarn> getSideImageErrors() {
            return sideImageErrors;
        }

        public List<ErrorWarn> getSideImageWarns() {
            return sideImageWarns;
        }
    }
}
