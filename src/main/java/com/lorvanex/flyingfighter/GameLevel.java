/*
 * Holds a level's GameAnimation script plus an integer seed, 26 unless setSeed replaces it.
 */
package com.lorvanex.flyingfighter;

public class GameLevel
{

    public GameAnimation gameAnimation_;

    private int seed_ = 26;

    protected GameLevel()
    {

    }

    public int getSeed()
    {
        return seed_;
    }

    public void setSeed(int seed)
    {
        seed_ = seed;
    }
}
