/*
 * Expands its key once into a round schedule in the constructor and marks key and IV as set;
 * processBlock then runs each block through the forward or reverse rounds, chosen by action.
 */
package DorlaDor;

class KeyedBlockCipher extends BlockCipherBase
{
    private int[] schedule;

    KeyedBlockCipher(byte[] key, byte[] iv, int operation, int mode, int padding)
    {
        super(iv, 8, 8, operation, mode, padding);
        schedule = BlockRounds.expandKey(key);
        hasKey = true;
        hasIv = true;
    }

    @Override
    protected void processBlock() throws Exception
    {
        // actions 3 and 4 run the forward transform, all others the reverse one
        if (action != 4 && action != 3)
        {
            BlockRounds.applyReverse(block, schedule);
        }
        else
        {
            BlockRounds.applyForward(block, schedule);
        }
    }
}
