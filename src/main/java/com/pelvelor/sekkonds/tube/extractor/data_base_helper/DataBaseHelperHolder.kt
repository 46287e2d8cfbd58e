/*
 * Keeps one lazily created DataBaseHelperHolder in its companion and returns it from getInstance;
 * the class holds no other state.
 */
package com.pelvelor.sekkonds.tube.extractor.data_base_helper

class DataBaseHelperHolder {

    companion object {

        private var instance: DataBaseHelperHolder? = null
        fun getInstance(): DataBaseHelperHolder{
            if(instance == null){
                instance = DataBaseHelperHolder()
            }
            return instance!!
        }

    }
}
