// Stand-in for the pay SDK's two picker contracts: the platform photo picker, several items.
package core

import androidx.activity.result.contract.ActivityResultContracts

class PayContract : ActivityResultContracts.PickMultipleVisualMedia()

class UpdateContract : ActivityResultContracts.PickMultipleVisualMedia()
