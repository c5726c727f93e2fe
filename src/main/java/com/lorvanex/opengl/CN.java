/*
 * Holds a character together with a name, both fixed at construction and exposed through getters.
 */
package com.lorvanex.opengl;

class CN
{
    private char character_;
    private String name_;

    CN(char character, String name)
    {
        character_ = character;
        name_ = name;
    }

    public String getName()
    {
        return name_;
    }

    public char getCharacter()
    {
        return character_;
    }

}
