// Stand-in for the AWS SDK's Regions: a region named like "us-east-1"; other names are refused.
package com.amazonaws.regions;

public final class Regions {
    private final String name;

    private Regions(String name) {
        this.name = name;
    }

    public static Regions fromName(String name) {
        if (name == null || !name.matches("[a-z]{2}(-[a-z]+)+-\\d+")) {
            throw new IllegalArgumentException("Cannot create enum from " + name + " value!");
        }
        return new Regions(name);
    }
}
