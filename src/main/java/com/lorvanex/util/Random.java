package com.lorvanex.util;

/**
 * Own random class with a fixed linear congruential sequence.
 */
public class Random
{
    public static final long INITIAL_SEED = 29;
    
    private long seed_ = INITIAL_SEED;
    
    public Random()
    {
    }
    
    public Random(final long seed)
    {
        seed_ = seed;
    }
    
    public void reset()
    {
        seed_ = INITIAL_SEED;
    }
    
    /**
     * Returns a value from low to high inclusive, so random(0,100) has 101 outcomes. An Error is
     * thrown if low is above high.
     */
    public long random(int low, int high)
    {
        if (low > high) {
            throw new Error("low=" + low + " must not exceed high=" + high);
        }
        
        this.seed_ = seed_ * 1103515245L + 12345L;
        // The multiply may wrap around. Negating keeps the state nonnegative, so the modulo below
        // never gives an offset under zero.
        if (this.seed_ < 0)
        {
            this.seed_ = -(this.seed_);
        }

        long d = high - low + 1;
        return (low + (this.seed_ / 65536L) % d);
    }
    
    /**
     * Take result from 0-100 and divide by 100 for value between and including 0 and 1.
     */
    public float nextFloat()
    {
        // Gives 101 steps from 0.00 to 1.00; both ends can occur.
        return random(0, 100) / 100.0f;
    }
    
    /**
     * Gets a random integer value from zero up to but not including the parameter.
     */
    public int nextInt(final int number)
    {
        // number must be at least 1, because nextInt(0) calls random(0,-1), which throws.
        return (int)random(0, number-1);
    }
    
    public boolean nextBoolean()
    {
        // True for 51 to 100, which is 50 of the 101 outcomes.
        return (random(0, 100) > 50);
    }
    
    public int nextSign()
    {
        return (nextBoolean() ? +1 : -1); 
    }

    public double nextDouble()
    {
        return random(0, 100) / 100.0D;
    }
    
    /**
     * The internal state that might be saved and read back to keep the random sequence.
     * @return Internal state.
     */
    public long getSeed()
    {
        return seed_;
    }

    /**
     * Set the internal state. Don't do this unless you know what you do.
     * Some values are excluded, so don't use with other generators.
     */
    public void setSeed(final long seed)
    {
        seed_ = seed;
    }
}
