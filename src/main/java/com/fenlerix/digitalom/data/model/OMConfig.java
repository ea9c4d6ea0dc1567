/*
 * Gson fills this tree from the config JSON by reflection: each MappingBean holds a product class,
 * its default model and ModelsBean entries, and each ModelsBean holds a model name, its countries
 * and Manual objects. There are no setters, so these values come only from deserialization.
 */
package com.fenlerix.digitalom.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Manual config read from the cloud storage: each product class maps to its models, each model to
 * its countries of operation and its manuals.
 */
public class OMConfig {
    /**
     * Gson leaves this null when the JSON has no mapping key, so callers must check it before
     * looping.
     */
    private List<MappingBean> mapping;

    public List<MappingBean> getMapping() {
        return mapping;
    }

    public static class MappingBean {
        /**
         * Gson reads the snake_case JSON key named here; without the annotation it would look for
         * a key spelled like the field.
         */
        @SerializedName("product_class")
        private String productClass;
        @SerializedName("default_model")
        private String defaultModel;
        private List<ModelsBean> models;

        public String getProductClass() {
            return productClass;
        }

        public String getDefaultModel() {
            return defaultModel;
        }

        public List<ModelsBean> getModels() {
            return models;
        }

        public static class ModelsBean {
            private String model;
            @SerializedName("country_of_operation")
            private List<String> countryOfOperation;
            private List<Manual> manuals;

            public String getModel() {
                return model;
            }

            public List<String> getCountryOfOperation() {
                return countryOfOperation;
            }

            public List<Manual> getManuals() {
                return manuals;
            }
        }
    }
}
