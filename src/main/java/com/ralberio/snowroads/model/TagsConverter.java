/*
 * Converts a tag list to one comma-joined string and back for PointOfInterestDao's TAGS column.
 * For example, [ski, spa] becomes "ski,spa" and returns as a new mutable list.
 */
package com.ralberio.snowroads.model;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores PointOfInterest tags as one comma-separated string.
 */
public class TagsConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // Without this check, split on the empty string would return a list holding one empty tag.
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return String.join(",", entityProperty);
    }
}
