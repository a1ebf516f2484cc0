/*
 * Plain holder of one dish, every field a string: an id, a dish name and an isActive value. The
 * fields are package-private, so code in the same package can also reach them directly.
 */
package com.taltatro.post.vci.model;

public class DishModel {
    String id;
    String dishName;
    String isActive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
