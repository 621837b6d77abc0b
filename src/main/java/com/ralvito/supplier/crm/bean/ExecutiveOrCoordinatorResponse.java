/*
 * A typed API response whose data is a list of ExecutiveOrCoordinator, with mockJson supplying a
 * fixed sample body.
 */
package com.ralvito.supplier.crm.bean;

import com.ralvito.supplier.crm.base.ApiResponse;

import java.util.List;

public class ExecutiveOrCoordinatorResponse extends ApiResponse<List<ExecutiveOrCoordinator>> {
    /**
     * Returns errCode 0, message "success" and eight entries with userId 1 to 8, each with a
     * one-letter name. No entry carries an isSelected key, so the sample gives only userId and
     * name for each person.
     */
    @Override
    public String mockJson() {
        return "{\n" +
                "\t\"errCode\": 0,\n" +
                "\t\"message\": \"success\",\n" +
                "\t\"data\": [{\n" +
                "\t\t\"userId\": 1,\n" +
                "\t\t\"name\": \"a\"\n" +
                "\t}, {\n" +
                "\t\t\"userId\": 2,\n" +
                "\t\t\"name\": \"b\"\n" +
                "\t}, {\n" +
                "\t\t\"userId\": 3,\n" +
                "\t\t\"name\": \"c\"\n" +
                "\t}, {\n" +
                "\t\t\"userId\": 4,\n" +
                "\t\t\"name\": \"d\"\n" +
                "\t}, {\n" +
                "\t\t\"userId\": 5,\n" +
                "\t\t\"name\": \"e\"\n" +
                "\t}, {\n" +
                "\t\t\"userId\": 6,\n" +
                "\t\t\"name\": \"f\"\n" +
                "\t}, {\n" +
                "\t\t\"userId\": 7,\n" +
                "\t\t\"name\": \"g\"\n" +
                "\t}, {\n" +
                "\t\t\"userId\": 8,\n" +
                "\t\t\"name\": \"h\"\n" +
                "\t}]\n" +
                "}";
    }
}
